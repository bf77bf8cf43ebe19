/*
 * Turns accelerometer readings into shake callbacks: the constructor registers this object with
 * the sensor service, and each accepted event compares the acceleration with the previous sample
 * and calls the OnShakeListener when the change per millisecond is large enough.
 */
package com.ralsatec.official.floatdlg.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {

    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;

    public long lastTime;
    public float lastX;
    public float lastY;
    public float lastZ;

    public OnShakeListener listener;

    public ShakeListener(Context context) {
        this.context = context;
        //执行注册监听
        try {
            // Any exception from registration is swallowed, so a device without the service or an
            // accelerometer simply never reports a shake.
            register();
        } catch (Exception e) {
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    //注册监听器
    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //检测加速度值变化
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - lastTime;
        // Events within 50 ms of the last accepted one are dropped without touching the stored
        // values.
        if (gap < 50) {
            return;
        }
        lastTime = currentTime;
        //更新当前的值
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: a 25 m/s² change over 50 ms gives 25 / 50 * 10000 = 5000 and fires, while the
        // same change over 100 ms gives 2500 and does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / gap * 10000;
        if (speed >= 5000) {
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface OnShakeListener {
        void onShake();
    }

}
