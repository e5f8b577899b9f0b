/*
 * Stand-in for Baidu's game SDK listener IResponse: an answer with its code, text and data.
 */
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
