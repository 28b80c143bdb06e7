/*
 * Immutable connection settings made through Builder. The builder starts at 0 retries and 30000 ms
 * for both the connect and service-discovery timeouts. Each setter overwrites one value and
 * returns the builder so calls can be chained. build copies the three values into a new options
 * object, so later setter calls do not change an object already built.
 */
package com.priderex.obdbluetooth.connect.options;

/**
 * 连接参数：连接超时、服务发现超时（毫秒），连接失败后的重试次数
 */
public class BleConnectOptions {

    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverTimeout;

    /**
     * Values are stored exactly as given; zero or negative numbers are not rejected here.
     */
    private BleConnectOptions(Builder builder) {
        this.connectRetry = builder.connectRetry;
        this.connectTimeout = builder.connectTimeout;
        this.serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public static class Builder {
        private int connectRetry = 0;
        private int connectTimeout = 30000;
        private int serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) {
            this.connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            this.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
