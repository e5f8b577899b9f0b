/*
 * Stand-in for UC's SDK event receiver (the vendor's SDK is not served): the game's receiver,
 * whose methods marked with Subscribe are handed the SDK's events (see cn.uc.gamesdk.UCGameSdk).
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
