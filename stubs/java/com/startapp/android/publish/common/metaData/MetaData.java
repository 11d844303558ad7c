// Stand-in for the StartApp SDK's remote settings: the sensors and Bluetooth collector switches.
package com.startapp.android.publish.common.metaData;

public class MetaData {

    // A collector's switch; b() tells whether it is enabled.
    public static class Config {
        public boolean enabled = true;

        public boolean b() {
            return enabled;
        }
    }

    private static final MetaData instance = new MetaData();

    private final Config sensorsConfig = new Config();
    private final Config bluetoothConfig = new Config();

    public static MetaData getInstance() {
        return instance;
    }

    public Config getSensorsConfig() {
        return sensorsConfig;
    }

    public Config getBluetoothConfig() {
        return bluetoothConfig;
    }
}
