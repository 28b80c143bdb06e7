/*
 * Builder collects Task entries in call order and build hands them to a SearchRequest. Repeated
 * calls append rather than replace, so searchBluetoothLeDevice(3000, 2) followed by
 * searchBluetoothClassicDevice(5000, 1) gives BLE, BLE, CLASSIC.
 */
package com.priderex.obdbluetooth.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次执行的搜索任务：低功耗扫描或经典蓝牙发现，每个任务持续 duration 毫秒
 */
public class SearchRequest {

    public static final int TYPE_BLE = 1;
    public static final int TYPE_CLASSIC = 2;

    private final List<Task> tasks;

    private SearchRequest(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public static class Task {
        public final int type;
        public final int duration;

        Task(int type, int duration) {
            this.type = type;
            this.duration = duration;
        }
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();

        public Builder searchBluetoothLeDevice(int duration, int times) {
            // A times of zero or less adds no task.
            for (int i = 0; i < times; i++) {
                tasks.add(new Task(TYPE_BLE, duration));
            }
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                tasks.add(new Task(TYPE_CLASSIC, duration));
            }
            return this;
        }

        /**
         * 一次持续 duration 毫秒的低功耗扫描
         */
        public Builder setDuration(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        public SearchRequest build() {
            // The builder's own list is passed on. Calling build twice therefore gives requests
            // that share one list, and later builder calls also change requests already built.
            return new SearchRequest(tasks);
        }
    }
}
