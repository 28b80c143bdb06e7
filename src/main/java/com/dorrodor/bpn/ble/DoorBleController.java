/*
 * Runs one Bluetooth LE session with a door unit, from connecting through two authentication steps
 * to sending a single door command. The private constructor picks the codec and calls connect() at
 * once. A successful connection lets one of three profile routines fill in the service and
 * characteristic UUIDs, then subscribeNotify() registers for notifications and sends the first
 * auth frame. Each decoded notification passes through handleCommandResult(), which sends the next
 * auth step or posts UI messages. messageHandler drives the dialog, toasts and retries, and shares
 * connectRetryCount, sendSequence and the status-throttle fields with the BLE callbacks.
 */
package com.dorrodor.bpn.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.dialog.RequestDialog;
import com.priderex.obdbluetooth.BleManager;
import com.priderex.obdbluetooth.connect.options.BleConnectOptions;
import com.priderex.obdbluetooth.connect.response.ConnectCallback;
import com.priderex.obdbluetooth.connect.response.NotifyCallback;
import com.priderex.obdbluetooth.connect.response.WriteCallback;
import com.priderex.obdbluetooth.helper.BleCodec;
import com.priderex.obdbluetooth.helper.BleCommandResult;
import com.priderex.obdbluetooth.helper.BleKeyHelper;
import com.priderex.obdbluetooth.helper.BleKeyedCodec;
import com.priderex.obdbluetooth.helper.BleProtocol;
import com.priderex.obdbluetooth.helper.DateHelper;
import com.priderex.obdbluetooth.model.BleGattCharacter;
import com.priderex.obdbluetooth.model.BleGattProfile;
import com.priderex.obdbluetooth.model.BleGattService;
import com.priderex.obdbluetooth.search.SearchRequest;
import com.priderex.obdbluetooth.search.SearchResult;
import com.priderex.obdbluetooth.search.response.SearchCallback;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DoorBleController {

    /**
     * Protocol codes accepted by create(): 1 and 3 both use BleKeyedCodec and differ only in
     * useLastService, while 2 uses BleCodec.
     */
    private static final int PROTOCOL_TYPE_1 = 1;
    private static final int PROTOCOL_TYPE_2 = 2;
    private static final int PROTOCOL_TYPE_3 = 3;

    // 消息
    private static final int MSG_START_CONNECT = 1;
    private static final int MSG_PAIRING = 2;
    private static final int MSG_CONNECT_SUCCESS = 3;
    private static final int MSG_CONNECT_FAILED = 24;
    private static final int MSG_CONNECT_ATTEMPT_FAILED = 4;
    private static final int MSG_OPERATION_SUCCESS = 25;
    private static final int MSG_OPERATION_FAILED = 26;
    private static final int MSG_OPEN_DOOR_SUCCESS = 14;
    private static final int MSG_OPEN_DOOR_FAILED = 7;
    private static final int MSG_LOCK_DOOR_SUCCESS = 16;
    private static final int MSG_LOCK_DOOR_FAILED = 8;
    private static final int MSG_STATUS_REPORT = 20;
    private static final int MSG_COMMAND_PROGRESS = 22;

    // 状态查询失败
    private static final int MSG_STATUS_QUERY_FAILED = 9;
    /**
     * Posted by connect() instead of MSG_START_CONNECT whenever connectRetryCount is above zero,
     * so the dialog shows the retry number.
     */
    private static final int MSG_RECONNECT = -1;
    private static final String LOG_TAG = "DoorBleController";

    // 蓝牙连接管理
    private BleManager bleClient;
    /**
     * Encodes outgoing frames and decodes notifications; its concrete class also decides which
     * profile routine connect() runs after a successful connection.
     */
    private BleProtocol protocol;
    /**
     * Kept as a builder and built again on every connect() call; its own retry count of 3 is
     * separate from this class's connectRetryCount loop.
     */
    private BleConnectOptions.Builder connectOptions;
    private BluetoothDevice bluetoothDevice;
    /**
     * Command sent once, with no payload, by the MSG_CONNECT_SUCCESS case after both auth steps
     * pass.
     */
    private int doorCommand;

    // 初始化配置
    private Context context;
    private String mac; // 蓝牙mac
    /**
     * Sent as command 1 after subscribing; each char is cast to a byte, so only the low 8 bits of
     * a char survive.
     */
    private String authCode; // 蓝牙首次鉴权码
    private String token;

    // UUID of bluetooth profile
    private String writeServiceUuid;
    private String notifyServiceUuid;
    private String writeCharUuid;
    private String notifyCharUuid;

    /**
     * True only for protocol type 1; with BleKeyedCodec it selects applyLastServiceProfile over
     * applyFixedCharacteristicProfile.
     */
    private boolean useLastService = false;
    /**
     * Incremented on each MSG_CONNECT_ATTEMPT_FAILED; reset to 0 on MSG_CONNECT_SUCCESS or after
     * it passes 3.
     */
    private int connectRetryCount = 0;

    /**
     * Progress and result dialog, updated only from messageHandler; it is assigned before
     * connect() runs, so early messages find it set.
     */
    private final RequestDialog dialog;

    /**
     * Only create() calls this, and create() has already rejected other types, so one of the three
     * branches always sets protocol; field initializers such as messageHandler and sendSequence
     * have already run when connect() is called here.
     */
    private DoorBleController(Context context, String mac, String authCode, byte[] secretKey, final String token, int protocolType, int doorCommand) {
        this.context = context;
        this.mac = mac;
        this.authCode = authCode;
        this.token = token;
        this.doorCommand = doorCommand;

        // Type 1 and type 3 share the keyed codec; only useLastService tells them apart later in
        // connect().
        if (PROTOCOL_TYPE_1 == protocolType) {
            useLastService = true;
            protocol = new BleKeyedCodec(context, secretKey);
        } else if (PROTOCOL_TYPE_2 == protocolType) {
            useLastService = false;
            protocol = new BleCodec(context, secretKey);
        } else if (PROTOCOL_TYPE_3 == protocolType) {
            useLastService = false;
            protocol = new BleKeyedCodec(context, secretKey);
        }

        // 蓝牙连接配置
        connectOptions = new BleConnectOptions.Builder()
                .setConnectTimeout(30000)
                .setConnectRetry(3)
                .setServiceDiscoverTimeout(30000);

        // 配置弹出框参数
        dialog = new RequestDialog(context)
                .setSingleButtonNoBottomLabel(R.string.ok, false);

        // 默认值
        writeServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        notifyServiceUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        writeCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";
        notifyCharUuid = "2f2dfff0-2e85-649d-3545-3586428f5da3";

        // Creating the controller starts the connection at once, so callers don't call connect()
        // themselves.
        bleClient = BleManager.getInstance(context);
        connect();
    }

    /**
     * Returns null, with no connection attempt, for any type other than 1, 2 or 3; for example
     * protocolType 4 gives null, so callers must check the result.
     */
    public static DoorBleController create(Context context, String mac, String authCode, byte[] secretKey, final String token, int protocolType, int doorCommand) {
        if (PROTOCOL_TYPE_1 != protocolType && PROTOCOL_TYPE_2 != protocolType && PROTOCOL_TYPE_3 != protocolType) {
            return null;
        }
        return new DoorBleController(context, mac, authCode, secretKey, token, protocolType, doorCommand);
    }

    /**
     * Uses the last service in the discovered list for both notify and write; an empty list makes
     * services.get(-1) throw IndexOutOfBoundsException. The notify test compares the property for
     * equality, so only a characteristic whose property is exactly PROPERTY_NOTIFY (0x10) or
     * PROPERTY_READ (0x02) matches, and a combined 0x12 does not. Write is tested by bitmask (0x08
     * or 0x04), and a later match overwrites an earlier one.
     */
    private void applyLastServiceProfile(int code, BleGattProfile data) {
        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接");
        List<BleGattService> services = data.getServices();
        BleGattService service = services.get(services.size() - 1);
        notifyServiceUuid = service.getUUID().toString();
        writeServiceUuid = notifyServiceUuid;
        for (BleGattCharacter character : service.getCharacters()) {
            if (character.getProperty() == BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    || character.getProperty() == BluetoothGattCharacteristic.PROPERTY_READ) {
                notifyCharUuid = character.getUuid().toString();
            } else if ((character.getProperty() & BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE
                    || (character.getProperty() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
                writeCharUuid = character.getUuid().toString();
            }
        }
        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接 成功" +
                " - uuid：" + notifyServiceUuid +
                "\\n read_uuid:" + notifyCharUuid +
                "\\n write_uuid:" + writeCharUuid);
        // The dialog switches to the pairing text before the subscription starts; the auth frames
        // follow only after the subscription succeeds.
        messageHandler.sendEmptyMessage(MSG_PAIRING);
        subscribeNotify();
    }

    /**
     * Service UUIDs are fixed here, and characteristics are chosen by bitmask, so a characteristic
     * with combined flags still matches. If several characteristics match, the last one in the
     * list wins.
     */
    private void applyFixedServiceProfile(int code, BleGattProfile data) {
        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接");
        writeServiceUuid = "0000ffe5-0000-1000-8000-00805f9b34fb";
        notifyServiceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
        for (BleGattCharacter character : data.getService(UUID.fromString(writeServiceUuid)).getCharacters()) {
            if ((character.getProperty() & BluetoothGattCharacteristic.PROPERTY_WRITE) == BluetoothGattCharacteristic.PROPERTY_WRITE
                    || (character.getProperty() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
                writeCharUuid = character.getUuid().toString();
            }
        }
        for (BleGattCharacter character : data.getService(UUID.fromString(notifyServiceUuid)).getCharacters()) {
            if ((character.getProperty() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                notifyCharUuid = character.getUuid().toString();
            }
        }
        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接 成功" +
                " - uuid：" + notifyServiceUuid +
                "\\n read_uuid:" + notifyCharUuid +
                "\\n write_uuid:" + writeCharUuid);
        messageHandler.sendEmptyMessage(MSG_PAIRING);
        subscribeNotify();
    }

    /**
     * Only the service is discovered (the last one in the list); both characteristic UUIDs are
     * fixed and identical, so writes and notifications use the same characteristic.
     */
    private void applyFixedCharacteristicProfile(int code, BleGattProfile data) {
        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接");
        List<BleGattService> services = data.getServices();

        // 读取的服务UUID
        notifyServiceUuid = services.get(services.size() - 1).getUUID().toString();
        // 写入和读取的服务UUID是一样
        writeServiceUuid = notifyServiceUuid;

        notifyCharUuid = "000001c0-0000-1000-8000-00805f9b34fb";
        writeCharUuid = "000001c0-0000-1000-8000-00805f9b34fb";

        LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接 成功" +
                " - uuid：" + notifyServiceUuid +
                "\\n read_uuid:" + notifyCharUuid +
                "\\n write_uuid:" + writeCharUuid);
        messageHandler.sendEmptyMessage(MSG_PAIRING);
        subscribeNotify();
    }

    /**
     * The scan starts only when Bluetooth is on, and its results are ignored. The connection
     * attempt below runs even when Bluetooth is off.
     */
    private void connect() {
        LogUtil.getInstance().i(LOG_TAG, "蓝牙低版本兼容 - 19");
        // 设备蓝牙硬件存在，且打开了
        if (bleClient.isBluetoothOpened()) {
            bleClient.stopSearch();
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(1000, 3)
                    .searchBluetoothClassicDevice(1000, 3)
                    .build();
            bleClient.search(request, new SearchCallback() {

                @Override
                public void onSearchStarted() {

                }

                @Override
                public void onDeviceFound(SearchResult device) {

                }

                @Override
                public void onSearchStopped() {

                }

                @Override
                public void onSearchCanceled() {

                }
            });
        }
        // An empty or null mac ends the flow through MSG_CONNECT_FAILED and not through the retry
        // path, so no reconnect is tried.
        if (TextUtils.isEmpty(mac)) {
            messageHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
            LogUtil.getInstance().d(LOG_TAG, "BLE - mac地址为空");
            return;
        }
        if (connectRetryCount > 0) {
            messageHandler.sendEmptyMessage(MSG_RECONNECT);
        } else {
            messageHandler.sendEmptyMessage(MSG_START_CONNECT);
        }
        LogUtil.getInstance().d(LOG_TAG, "BLE - 开始连接 MAC -  " + mac);
        bleClient.connect(mac, connectOptions.build(), new ConnectCallback() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Code 0 means connected; any other code goes to MSG_CONNECT_ATTEMPT_FAILED, which
                // calls connect() again until the retry limit.
                if (code == 0) {
                    LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接 成功 ");
                    // Type 1 (keyed codec, useLastService) uses the last service, type 3 (keyed
                    // codec) uses fixed characteristics, and type 2 (BleCodec) uses fixed
                    // services.
                    if (protocol instanceof BleKeyedCodec) {
                        if (useLastService) {
                            applyLastServiceProfile(code, data);
                        } else {
                            applyFixedCharacteristicProfile(code, data);
                        }
                    } else {
                        applyFixedServiceProfile(code, data);
                    }
                } else {
                    messageHandler.sendEmptyMessage(MSG_CONNECT_ATTEMPT_FAILED);
                    LogUtil.getInstance().d(LOG_TAG, "BLE - 建立连接 失败");
                }
            }
        });
    }

    /**
     * 订阅
     */
    private void subscribeNotify() {
        LogUtil.getInstance().d(LOG_TAG, "BLE - 开始订阅");
        // The notify callback is the only path into handleCommandResult(), so every protocol
        // reply, including the auth replies, arrives through this subscription.
        bleClient.subscribe(mac, UUID.fromString(notifyServiceUuid), UUID.fromString(notifyCharUuid), new NotifyCallback() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                LogUtil.getInstance().d(LOG_TAG, "BLE - onNotify - " + BleKeyHelper.toHexString(value));
                BleCommandResult result = protocol.decode(value);
                handleCommandResult(result);
            }

            @Override
            public void onResponse(int code) {
                // A failed subscribe counts as a failed connection attempt and starts the retry
                // loop.
                if (code == 0) {
                    LogUtil.getInstance().d(LOG_TAG, "BLE - 订阅成功，开始首次鉴权...");
                    // The first auth frame is sent 1000 ms after the subscription is confirmed,
                    // not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 鉴权码按字符逐个转为字节
                            byte[] authCodes = new byte[authCode.toCharArray().length];
                            for (int i = 0; i < authCodes.length; i++) {
                                authCodes[i] = (byte) authCode.charAt(i);
                            }
                            sendCommand(1, authCodes, true);
                        }
                    }, 1000);
                } else {
                    messageHandler.sendEmptyMessage(MSG_CONNECT_ATTEMPT_FAILED);
                    LogUtil.getInstance().d(LOG_TAG, "BLE - onResponse - 订阅失败");
                }
            }
        });
    }

    /**
     * Chains the handshake: AUTH success sends command 2 with the key from the reply, and
     * SECOND_AUTH success posts MSG_CONNECT_SUCCESS, which sends doorCommand. ILLEGAL_DATA results
     * are dropped with no message. Failures of the position types and of STATUS_REPORT post
     * nothing.
     */
    private void handleCommandResult(BleCommandResult result) {

        if (result.getCommandType() != BleCommandResult.CommandType.ILLEGAL_DATA) {
            if (result.isSuccess()) {
                String msg = "";
                switch (result.getCommandType()) {
                    case AUTH:
                        msg = msg + "\n首次鉴权成功";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + msg);
                        break;
                    case SECOND_AUTH:
                        messageHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                        msg = msg + "\n二次鉴权成功,可以下发控制指令！";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + msg);
                        break;
                    case OPEN_DOOR_RES:
                        msg = msg + "\n开门成功！";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + msg);
                        messageHandler.sendEmptyMessage(MSG_OPEN_DOOR_SUCCESS);
                        break;
                    case LOCK_DOOR_RES:
                        msg = msg + "\n锁门成功：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + msg);
                        messageHandler.sendEmptyMessage(MSG_LOCK_DOOR_SUCCESS);
                        break;
                    case DOOR_OPERATION:
                        msg = msg + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + msg);
                        messageHandler.obtainMessage(MSG_OPERATION_SUCCESS, msg).sendToTarget();
                        break;
                    // A successful status query is only logged; no UI message is posted.
                    case STATUS_QUERY:
                        msg = msg + "\n车辆状态：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE xxx 5-6- " + msg);
                        break;
                    case STATUS_REPORT:
                        msg = msg + "\n车辆状态上报：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE xxx 7 0xa0- " + msg);
                        messageHandler.obtainMessage(MSG_STATUS_REPORT, result.getRawData()).sendToTarget();
                        // Only the BleCodec protocol (type 2) answers a status report, with
                        // command 55, no payload and no progress dialog.
                        if (protocol instanceof BleCodec) {
                            sendCommand(55, null, false);
                        }
                        break;
                    case POSITION_REPORT:
                        msg = msg + "\n位置状态上报：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE xxx 8 0xb0- " + msg);
                        messageHandler.obtainMessage(MSG_STATUS_REPORT, result.getRawData()).sendToTarget();
                        break;
                    case POSITION_QUERY:
                        msg = msg + "\n位置查询状态上报：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE xxx 9- " + msg);
                        messageHandler.obtainMessage(MSG_STATUS_REPORT, result.getRawData()).sendToTarget();
                        break;
                    case ILLEGAL_DATA:
                        msg = msg + "\n接收到终端上传错误：" + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE xxx 0- " + msg);
                        break;
                }
                // The second auth is sent after the switch, so it only follows a successful AUTH
                // reply.
                if (result.getCommandType() == BleCommandResult.CommandType.AUTH) {
                    LogUtil.getInstance().d(LOG_TAG, "开始二次鉴权");
                    sendCommand(2, result.getAuthKey(), true);
                }
            } else {
                String description = "";
                switch (result.getCommandType()) {
                    // An auth failure ends the session without retries: MSG_CONNECT_FAILED shows
                    // the failure and disconnects again in the handler.
                    case AUTH:
                        description = description + "首次鉴权失败,连接断开！";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        messageHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                        disconnect();
                        break;
                    case SECOND_AUTH:
                        description = description + "二次鉴权失败，连接断开！";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        messageHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                        disconnect();
                        break;
                    case OPEN_DOOR_RES:
                        description = description + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        // The failure text from the decoder travels in msg.obj and is shown as the
                        // toast.
                        Message openFailMsg = Message.obtain();
                        openFailMsg.what = MSG_OPEN_DOOR_FAILED;
                        openFailMsg.obj = description;
                        messageHandler.sendMessage(openFailMsg);
                        break;
                    case LOCK_DOOR_RES:
                        description = description + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        Message msg = Message.obtain();
                        msg.what = MSG_LOCK_DOOR_FAILED;
                        msg.obj = description;
                        messageHandler.sendMessage(msg);
                        break;
                    case DOOR_OPERATION:
                        description = description + result.getMessage();
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        messageHandler.obtainMessage(MSG_OPERATION_FAILED, description).sendToTarget();
                        break;
                    case STATUS_QUERY:
                        description = description + "查询车辆状态失败!";
                        LogUtil.getInstance().d(LOG_TAG, "BLE - " + description);
                        Message queryMsg = Message.obtain();
                        queryMsg.what = MSG_STATUS_QUERY_FAILED;
                        queryMsg.obj = description;
                        messageHandler.sendMessage(queryMsg);
                        break;
                }
            }
        }
    }

    /**
     * Does nothing when mac is null or Bluetooth is off.
     */
    public void disconnect() {
        LogUtil.getInstance().d(LOG_TAG, "BLE - closeBluetooth - ");
        if (mac != null && bleClient.isBluetoothOpened()) {
            LogUtil.getInstance().d(LOG_TAG, "BLE - closeBluetooth mBtMac - " + mac);
            bleClient.disconnect(mac);
        }
    }

    /**
     * Each frame is encoded with the current sendSequence, which then advances through
     * protocol.nextSequence() before the write completes, so a failed write still uses up its
     * number; nothing in this class resets it on reconnect. A failed write counts as a connection
     * attempt failure and starts connect() again.
     */
    public void sendCommand(int command, byte[] values, boolean viewProgress) {
        if (viewProgress) {
            postProgressMessage(command);
        }
        byte[] message = protocol.encode(command, values, sendSequence);
        LogUtil.getInstance().d(LOG_TAG, BleKeyHelper.toHexString(message));
        sendSequence = protocol.nextSequence(sendSequence);
        bleClient.write(mac, UUID.fromString(writeServiceUuid), UUID.fromString(writeCharUuid), message, new WriteCallback() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    LogUtil.getInstance().d(LOG_TAG, "BLE - 发送成功");
                } else {
                    messageHandler.sendEmptyMessage(MSG_CONNECT_ATTEMPT_FAILED);
                    LogUtil.getInstance().d(LOG_TAG, "BLE - 发送失败");
                }
            }
        });
    }

    /**
     * A Handler made with no arguments is bound to the Looper of the thread that builds this
     * object, so the controller must be created on a Looper thread; all dialog and toast work runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_RECONNECT: {
                    // For example, after the second failed attempt connectRetryCount is 2, and the
                    // text shows attempt 2.
                    dialog.setSubMessage("正在进行第" + connectRetryCount + "次重新连接", true);
                    break;
                }

                case MSG_COMMAND_PROGRESS: {
                    if (dialog != null) {
                        // The context is cast to Activity, so a non-Activity context throws
                        // ClassCastException; the dialog is shown only while the Activity is not
                        // finishing and the dialog is not already visible.
                        if (!((Activity)context).isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        }
                        // msg.obj is the boxed Integer set by postProgressMessage(); only commands
                        // 10 and 11 change the text, and any other command shows the dialog with
                        // its current text.
                        int command = (int) msg.obj;
                        String message = "";
                        switch (command) {
                            case 10:
                                message = "正在开车门";
                                dialog.setSubMessage(message, true)
                                        .setSingleButtonNoBottomLabel(R.string.ok, false);
                                break;
                            case 11:
                                message = "正在锁车门";
                                dialog.setSubMessage(message, true)
                                        .setSingleButtonNoBottomLabel(R.string.ok, false);
                                break;
                        }
                    }
                    break;
                }

                case MSG_START_CONNECT: {
                    dialog.setSubMessage("开始连接蓝牙", true);
                    break;
                }

                case MSG_PAIRING: {
                    dialog.setSubMessage("蓝牙配对中", true);
                    break;
                }

                case MSG_CONNECT_SUCCESS: {
                    // The retry counter resets before doorCommand goes out, so a later write
                    // failure starts counting from 1 again.
                    connectRetryCount = 0;
                    dialog.setSubMessage("蓝牙连接成功", false);
                    // doorCommand is the first command sent once both auth stages pass. It goes
                    // through the normal progress path.
                    sendCommand(doorCommand, null, true);
                    break;
                }

                case MSG_CONNECT_FAILED: {
                    dialog.setSubMessage("蓝牙连接失败", false).setSingleButtonNoBottomLabel(R.string.ok, true);
                    disconnect();
                    break;
                }

                // Trace: failures 1, 2 and 3 each call connect() again, and the fourth failure
                // disconnects, resets the counter to 0 and shows the final failure dialog, so
                // there are at most three reconnects after the first attempt.
                case MSG_CONNECT_ATTEMPT_FAILED: {
                    connectRetryCount++;
                    if (connectRetryCount > 3) {
                        disconnect();
                        connectRetryCount = 0;
                        dialog.setSubMessage("蓝牙连接失败", false).setSingleButtonNoBottomLabel(R.string.ok, true);
                    } else {
                        connect();
                    }
                    break;
                }

                case MSG_OPERATION_SUCCESS:
                case MSG_OPERATION_FAILED: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(context, msg.what == MSG_OPERATION_SUCCESS ? "操作成功 !" : "操作失败");
                    // True for MSG_OPERATION_SUCCESS and false for MSG_OPERATION_FAILED; it is
                    // called after the dialog is dismissed and the toast is shown.
                    onOperationResult(msg.what == MSG_OPERATION_SUCCESS);
                    break;
                }

                case MSG_OPEN_DOOR_SUCCESS: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(context, "开门成功 !");
                    break;
                }

                case MSG_OPEN_DOOR_FAILED: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String failedMsg = (String) msg.obj;
                    ToastUtil.show(context, failedMsg);
                    break;
                }

                case MSG_LOCK_DOOR_SUCCESS: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(context, "锁门成功 !");
                    break;
                }

                case MSG_LOCK_DOOR_FAILED: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String failedMsg = (String) msg.obj;
                    ToastUtil.show(context, failedMsg);
                    break;
                }

                case MSG_STATUS_QUERY_FAILED: {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String failedMsg = (String) msg.obj;
                    ToastUtil.show(context, failedMsg);
                    break;
                }

                case MSG_STATUS_REPORT: {
                    // Reads data[3] and data[4], so frames shorter than 5 bytes throw
                    // ArrayIndexOutOfBoundsException; a null payload returns without logging.
                    byte[] data = (byte[]) msg.obj;
                    if (data == null) {
                        return;
                    }
                    LogUtil.getInstance().d(LOG_TAG, "BLE -uploadingCarStatus 天地行设备: " + useLastService + " - 蓝牙回传的信息 - " + BleKeyHelper.toHexString(data));
                    // The first report is always handled; later ones are handled at once only when
                    // byte 3 is 0x0F or 0xA0 and byte 4 differs from the last handled one, and
                    // otherwise only when the interval is above 10.
                    if (lastStatusTime == null) {
                        onStatusBytes(data);
                        lastStatusByte = data[4];
                        lastStatusTime = toDate(System.currentTimeMillis());
                    } else {
                        Date date = toDate(System.currentTimeMillis());
                        long interval = DateHelper.getTimeDiff(date, lastStatusTime, 1000);
                        // 状态字节变化时立即处理，否则距上次超过10秒才处理
                        if ((data[3] == (byte) 0x0F || data[3] == (byte) 0xA0) && (data[4] != lastStatusByte)) {
                            onStatusBytes(data);
                            lastStatusByte = data[4];
                            lastStatusTime = toDate(System.currentTimeMillis());
                        } else if (interval > 10) {
                            onStatusBytes(data);
                            lastStatusByte = data[4];
                            lastStatusTime = toDate(System.currentTimeMillis());
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Starts at 0 and is changed only in sendCommand(); although declared below the handler, it is
     * initialized before the constructor body calls connect().
     */
    private int sendSequence = 0;

    /**
     * Boxes the command number into msg.obj, and the MSG_COMMAND_PROGRESS case unboxes it with an
     * int cast.
     */
    private void postProgressMessage(int command) {
        Message msg = Message.obtain();
        msg.what = MSG_COMMAND_PROGRESS;
        msg.obj = command;
        messageHandler.sendMessage(msg);
    }

    /**
     * True for null or "".
     */
    private boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Wraps epoch milliseconds in a Date; the status throttle uses it for both the stored and the
     * current time.
     */
    public static Date toDate(long timeInMillis) {
        return new Date(timeInMillis);
    }

    /**
     * Receives each raw status frame that passes the throttle in the MSG_STATUS_REPORT case.
     */
    private void onStatusBytes(byte[] data) {
    }

    /**
     * Null until the first status report is handled; set again each time a frame passes the
     * throttle.
     */
    private Date lastStatusTime;
    /**
     * Byte 4 of the last handled status frame, compared with new frames to detect a change.
     */
    private byte lastStatusByte = (byte) 0x00;

    /**
     * Receives the outcome of a DOOR_OPERATION reply once the dialog and toast have been handled.
     */
    private void onOperationResult(boolean operationSuccess) {
    }
}
