/*
 * Bluetooth LE client kept as one instance per application context. search works through a
 * request's scan tasks one at a time. connect opens a GATT link under a timer, retries on failure
 * and discovers services; subscribe and write then go into a per-device queue that runs one GATT
 * operation at a time. Binder-thread callbacks are posted to a main-looper handler, where each
 * step first checks that the reporting BluetoothGatt is still the connection's current one, so
 * events from a closed link are dropped. A device counts as connected only while its Connection
 * holds a service profile.
 */
package com.priderex.obdbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.priderex.obdbluetooth.connect.options.BleConnectOptions;
import com.priderex.obdbluetooth.connect.response.ConnectCallback;
import com.priderex.obdbluetooth.connect.response.NotifyCallback;
import com.priderex.obdbluetooth.connect.response.WriteCallback;
import com.priderex.obdbluetooth.model.BleGattProfile;
import com.priderex.obdbluetooth.search.SearchRequest;
import com.priderex.obdbluetooth.search.SearchResult;
import com.priderex.obdbluetooth.search.response.SearchCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 低功耗蓝牙客户端：搜索、连接、订阅通知、写特征值。
 * 所有回调都在主线程执行；同一设备的 GATT 操作排队，一次只执行一个。返回码 0 为成功。
 */
public class BleManager {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = -1;
    private static final int CODE_TIMEOUT = -7;
    /**
     * The descriptor that subscribe writes with the notification or indication enable value.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private final Context context;
    /**
     * Device events are posted here, so the results and state changes they cause happen on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by MAC address; an entry lives from connect until final failure, unexpected loss or
     * disconnect.
     */
    private final Map<String, Connection> connections = new HashMap<>();
    /**
     * The search in progress, or null; replaced by search() and cleared when its tasks run out or
     * it is stopped.
     */
    private Search search;

    private BleManager(Context context) {
        this.context = context;
    }

    /**
     * 每个 Application 一个实例（Robolectric 的每个测试都有新的 Application）
     */
    public static synchronized BleManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Compared by identity, so a different application context gets a fresh manager with an
        // empty connection map.
        if (instance == null || instance.context != application) {
            instance = new BleManager(application);
        }
        return instance;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBleSupported() {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothEnabled() {
        return isBluetoothOpened();
    }

    public boolean isReady() {
        return isBleSupported() && isBluetoothOpened();
    }

    /**
     * 已连接且已发现服务
     */
    public boolean isConnected(String mac) {
        // Goes through connected(), so a link that is still discovering services reports false.
        return connected(mac) != null;
    }

    public void search(SearchRequest request, SearchCallback callback) {
        // Stopping first keeps only one search running; the old search reports onSearchCanceled,
        // not onSearchStopped.
        stopSearch();
        search = new Search(request, callback);
        search.run();
    }

    public void stopSearch() {
        if (search != null) {
            Search running = search;
            search = null;
            running.cancel();
        }
    }

    public void connect(String mac, ConnectCallback callback) {
        connect(mac, new BleConnectOptions.Builder().build(), callback);
    }

    /**
     * 连接并发现服务。每次尝试连接限时 connectTimeout、发现服务限时 serviceDiscoverTimeout，
     * 失败后再试 connectRetry 次。已连接时直接返回已有的服务。
     */
    public void connect(String mac, BleConnectOptions options, final ConnectCallback callback) {
        Connection old = connections.get(mac);
        // A profile means services are already known, so the stored profile is posted back as
        // success without reconnecting.
        if (old != null && old.profile != null) {
            final BleGattProfile profile = old.profile;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(CODE_SUCCESS, profile);
                }
            });
            return;
        }
        if (old != null) {
            // A connection still in progress is closed; close() nulls its callback, so the earlier
            // caller never hears back.
            old.close();
        }
        BluetoothAdapter adapter = adapter();
        // A missing adapter, Bluetooth turned off or a malformed address fails at once; the
        // failure is posted, so the callback never runs inside this call.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(CODE_FAILED, null);
                }
            });
            return;
        }
        Connection connection = new Connection(adapter.getRemoteDevice(mac), options, callback);
        // Stored before the attempt, so that a failure or loss can remove the entry; connected()
        // uses the entry to reject calls until services are known.
        connections.put(mac, connection);
        connection.attempt();
    }

    public void subscribe(String mac, final UUID service, final UUID character, final NotifyCallback callback) {
        final Connection connection = connected(mac);
        if (connection == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(CODE_FAILED);
                }
            });
            return;
        }
        connection.enqueue(new GattOp() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic characteristic = connection.characteristic(service, character);
                // Enables delivery on this side; the descriptor write below asks the device to
                // start sending.
                if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
                    return false;
                }
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor == null) {
                    return false;
                }
                // Notification is chosen when the characteristic has the notify property;
                // otherwise indication is used.
                descriptor.setValue((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                // When this returns true, the op stays current until onDescriptorWrite reports the
                // outcome.
                return connection.gatt.writeDescriptor(descriptor);
            }

            @Override
            void done(int code) {
                if (code == CODE_SUCCESS) {
                    // Registered only after a successful write, under the "service/character" key;
                    // a later subscribe to the same pair replaces it.
                    connection.notifyCallbacks.put(key(service, character), callback);
                }
                callback.onResponse(code);
            }
        });
    }

    public void write(String mac, final UUID service, final UUID character, final byte[] value, final WriteCallback callback) {
        final Connection connection = connected(mac);
        if (connection == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(CODE_FAILED);
                }
            });
            return;
        }
        connection.enqueue(new GattOp() {
            @Override
            boolean start() {
                BluetoothGattCharacteristic characteristic = connection.characteristic(service, character);
                // A null value or an unknown characteristic fails without any GATT call.
                if (characteristic == null || value == null) {
                    return false;
                }
                characteristic.setValue(value);
                return connection.gatt.writeCharacteristic(characteristic);
            }

            @Override
            void done(int code) {
                callback.onResponse(code);
            }
        });
    }

    /**
     * 断开并释放连接；未完成的请求不再回调
     */
    public void disconnect(String mac) {
        // Removed first, then closed: close() drops queued operations and the connect callback
        // without calling them.
        Connection connection = connections.remove(mac);
        if (connection != null) {
            connection.close();
        }
    }

    private Connection connected(String mac) {
        // A null mac, or a link without a profile, gives null, which the public calls report as
        // CODE_FAILED.
        Connection connection = mac == null ? null : connections.get(mac);
        return connection != null && connection.profile != null ? connection : null;
    }

    /**
     * The two UUID strings joined by "/", the same key changed() uses to look up callbacks.
     */
    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    /**
     * A queued GATT request. done() later receives CODE_SUCCESS or CODE_FAILED, always on the main
     * thread, whether it comes through finish or lost.
     */
    private abstract static class GattOp {
        /**
         * 发起操作；返回 false 表示没能发起
         */
        abstract boolean start();

        abstract void done(int code);
    }

    /**
     * 一个设备的连接。GATT 回调可能来自 binder 线程，都转到主线程处理；已关闭的 gatt 的回调忽略。
     */
    private class Connection extends BluetoothGattCallback {
        private final BluetoothDevice device;
        private final BleConnectOptions options;
        private final Map<String, NotifyCallback> notifyCallbacks = new HashMap<>();
        /**
         * Operations waiting behind current, served first in, first out.
         */
        private final Deque<GattOp> ops = new ArrayDeque<>();
        // 连接中才有；连接成功或最终失败后置空
        private ConnectCallback connectCallback;
        /**
         * The current link; release() nulls it, so posted events from a closed link fail their
         * identity check.
         */
        private BluetoothGatt gatt;
        private BleGattProfile profile;
        /**
         * The operation awaiting its GATT callback; there is at most one at a time.
         */
        private GattOp current;
        /**
         * Failed attempts so far, counted across retries of this Connection.
         */
        private int failures;
        /**
         * One timer serves both phases: attempt() sets it to connectTimeout, and it is swapped for
         * serviceDiscoverTimeout once connected.
         */
        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                attemptFailed(CODE_TIMEOUT);
            }
        };

        Connection(BluetoothDevice device, BleConnectOptions options, ConnectCallback callback) {
            this.device = device;
            this.options = options;
            this.connectCallback = callback;
        }

        void attempt() {
            // autoConnect false requests a direct connection; this Connection is the callback for
            // every retry's gatt.
            gatt = device.connectGatt(context, false, this);
            handler.postDelayed(timeout, options.getConnectTimeout());
        }

        private void attemptFailed(int code) {
            handler.removeCallbacks(timeout);
            release();
            // The post-increment compares the old count: with connectRetry 2, failures 0 and 1
            // retry and 2 gives up, three attempts in all.
            if (failures++ < options.getConnectRetry()) {
                attempt();
                return;
            }
            // Removed only if the map still holds this Connection and not a newer one for the same
            // address.
            if (connections.get(device.getAddress()) == this) {
                connections.remove(device.getAddress());
            }
            ConnectCallback callback = connectCallback;
            // Cleared before the call, so this Connection no longer counts as connecting.
            connectCallback = null;
            callback.onResponse(code, null);
        }

        private void connectionStateChanged(int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // Null here means discovery has already finished, so a repeated connected event is
                // ignored.
                if (connectCallback == null) {
                    return;
                }
                handler.removeCallbacks(timeout);
                handler.postDelayed(timeout, options.getServiceDiscoverTimeout());
                // A false return from discoverServices counts as a failed attempt and may lead to
                // a retry.
                if (!gatt.discoverServices()) {
                    attemptFailed(CODE_FAILED);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Dropping while still connecting is a failed attempt; dropping after the profile
                // was set is a loss.
                if (connectCallback != null) {
                    attemptFailed(CODE_FAILED);
                } else {
                    lost();
                }
            }
        }

        private void servicesDiscovered(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                attemptFailed(CODE_FAILED);
                return;
            }
            handler.removeCallbacks(timeout);
            // Setting profile marks the link as connected for connected() and the public calls.
            profile = new BleGattProfile(gatt.getServices());
            ConnectCallback callback = connectCallback;
            connectCallback = null;
            callback.onResponse(CODE_SUCCESS, profile);
        }

        /**
         * 连接意外断开：等待中的请求都以失败回调
         */
        private void lost() {
            if (connections.get(device.getAddress()) == this) {
                connections.remove(device.getAddress());
            }
            release();
            // The current op goes first, then the queue in order; both are emptied before any
            // done() runs.
            List<GattOp> pending = new ArrayList<>(ops);
            if (current != null) {
                pending.add(0, current);
            }
            ops.clear();
            current = null;
            for (GattOp op : pending) {
                op.done(CODE_FAILED);
            }
        }

        /**
         * Unlike lost(), this fires no callbacks: queued ops and a pending connect are simply
         * dropped.
         */
        void close() {
            handler.removeCallbacks(timeout);
            release();
            ops.clear();
            current = null;
            connectCallback = null;
        }

        private void release() {
            if (gatt != null) {
                BluetoothGatt closing = gatt;
                gatt = null;
                closing.disconnect();
                closing.close();
            }
            // Clearing profile makes connected() reject the device until a new discovery succeeds.
            profile = null;
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService gattService = gatt.getService(service);
            return gattService == null ? null : gattService.getCharacteristic(character);
        }

        void enqueue(GattOp op) {
            ops.add(op);
            next();
        }

        private void next() {
            if (current != null || ops.isEmpty()) {
                return;
            }
            current = ops.poll();
            // A false start fails the op immediately and moves on to the next one.
            if (!current.start()) {
                finish(CODE_FAILED);
            }
        }

        private void finish(final int code) {
            final GattOp op = current;
            current = null;
            if (op != null) {
                // done runs later on the main thread, so a failing start() never calls back from
                // inside enqueue.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        op.done(code);
                    }
                });
            }
            // Starts the next queued op right away, without waiting for the posted done.
            next();
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Events from a gatt that this Connection has already released are dropped.
                    if (g == gatt) {
                        connectionStateChanged(status, newState);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Discovery results that arrive after the connect callback has been answered
                    // are ignored.
                    if (g == gatt && connectCallback != null) {
                        servicesDiscovered(status);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            opFinished(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            opFinished(g, status);
        }

        private void opFinished(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        // Any GATT status other than success becomes CODE_FAILED, for both
                        // descriptor and characteristic writes.
                        finish(status == BluetoothGatt.GATT_SUCCESS ? CODE_SUCCESS : CODE_FAILED);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older overload: the bytes are read from the characteristic itself.
            changed(g, characteristic, characteristic.getValue());
        }

        // API 33 起系统只调用这个重载
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(g, characteristic, value);
        }

        private void changed(final BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final UUID service = characteristic.getService().getUuid();
            final UUID character = characteristic.getUuid();
            // Cloned before posting, so the main-thread callback gets the bytes as they were at
            // notification time.
            final byte[] copy = value == null ? null : value.clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When no callback is registered for the pair, the notification is dropped.
                    NotifyCallback callback = notifyCallbacks.get(key(service, character));
                    if (g == gatt && callback != null) {
                        callback.onNotify(service, character, copy);
                    }
                }
            });
        }
    }

    /**
     * 依次执行搜索任务；run() 结束当前任务并开始下一个
     */
    private class Search extends BroadcastReceiver implements BluetoothAdapter.LeScanCallback, Runnable {
        private final Iterator<SearchRequest.Task> tasks;
        private final SearchCallback callback;
        /**
         * The task currently scanning, or null between tasks and after a stop; onLeScan uses it to
         * drop late results.
         */
        private SearchRequest.Task task;

        Search(SearchRequest request, final SearchCallback callback) {
            this.tasks = request.getTasks().iterator();
            this.callback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSearchStarted();
                }
            });
        }

        @Override
        public void run() {
            // Ends the previous task before the next one starts or the search finishes.
            stopTask();
            BluetoothAdapter adapter = adapter();
            // Running out of tasks, or having no adapter, ends the search with onSearchStopped.
            if (!tasks.hasNext() || adapter == null) {
                // Cleared only if no newer search has replaced this one.
                if (search == this) {
                    search = null;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSearchStopped();
                    }
                });
                return;
            }
            task = tasks.next();
            // BLE tasks use startLeScan with this object as the scan callback; other task types
            // use classic discovery, with this receiver registered for ACTION_FOUND.
            if (task.type == SearchRequest.TYPE_BLE) {
                adapter.startLeScan(this);
            } else {
                context.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                adapter.startDiscovery();
            }
            // Re-posts itself after the task's duration, which stops this task and starts the next
            // one.
            handler.postDelayed(this, task.duration);
        }

        void cancel() {
            // Removing the pending run keeps a cancelled search from starting another task.
            handler.removeCallbacks(this);
            stopTask();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSearchCanceled();
                }
            });
        }

        private void stopTask() {
            if (task == null) {
                return;
            }
            if (task.type == SearchRequest.TYPE_BLE) {
                adapter().stopLeScan(this);
            } else {
                adapter().cancelDiscovery();
                // Matches the registration made in run() for classic tasks.
                context.unregisterReceiver(this);
            }
            task = null;
        }

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        callback.onDeviceFound(new SearchResult(device, rssi, scanRecord));
                    }
                }
            });
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Short.MIN_VALUE is used when the broadcast carries no RSSI; classic results have no
            // scan record.
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            callback.onDeviceFound(new SearchResult(device, rssi, null));
        }
    }
}
