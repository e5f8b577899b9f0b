/*
 * Stand-in for the Gp (flamingo) SDK observer IGPUploadPlayerInfoObsv.
 */
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
