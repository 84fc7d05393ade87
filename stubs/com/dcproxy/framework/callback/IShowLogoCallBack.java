// Stand-in for the host framework's splash callback (com.dcproxy framework, not available here).
package com.dcproxy.framework.callback;

public interface IShowLogoCallBack {
    void onFinished(String msg, int showType);
}
