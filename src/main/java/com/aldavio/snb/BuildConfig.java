package com.aldavio.snb;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.aldavio.snb";

    /**
     * In the order of LoginActivity's host lists: 0.生产 1.dev 2.test 3.green. Each reaches the
     * stand-in API server on this machine (stubs/server), which tells the environments apart by path.
     */
    public static final String[] HOST_API_LIST = {
            "http://localhost:18080/prod/",
            "http://localhost:18080/dev/",
            "http://localhost:18080/test/",
            "http://localhost:18080/green/"
    };

    public static final String[] HOST_H5_LIST = {
            "h5.app.example",
            "dev.h5.app.example",
            "test.h5.app.example",
            "green.h5.app.example"
    };
}
