/*
 * Stand-in for BT's SDK application class: the platform Application, with nothing of the SDK's to
 * set up.
 */
package com.mellerel.application;

import android.app.Application;

public class SuperApplication extends Application {
}
