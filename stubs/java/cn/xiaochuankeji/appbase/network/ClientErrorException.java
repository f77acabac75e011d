/*
 * Stand-in for the maker's unpublished network library (cn.xiaochuankeji.appbase.network):
 * the error a call ends with when the server answers with a ret other than 1.
 */
package cn.xiaochuankeji.appbase.network;

import java.io.IOException;

public class ClientErrorException extends IOException {
    public ClientErrorException(String msg) {
        super(msg);
    }
}
