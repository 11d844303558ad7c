// Stand-in for the StartApp SDK's completion listener.
package com.startapp.common;

public interface d_2 {
    void a(Object obj);
}
