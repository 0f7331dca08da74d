/*
 * Final subclass of File that only forwards a path string or URI to File's constructors.
 */
package com.velvera.evvavo.data;

import java.io.File;
import java.net.URI;

/**
 * 本地文件类，仅继承File类
 */
public final class LocalFile extends File {
    public LocalFile(String s) {
        super(s);
    }

    public LocalFile(URI uri) {
        super(uri);
    }
}
