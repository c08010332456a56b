/*
 * Each helper forwards to exactly one platform call, with the property name string or the boolean
 * fixed, so callers pass only the mapper, attribute id or target object.
 */
package Teste;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;
import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers around newer platform APIs ({@code PropertyMapper}, touch delegate info,
 * {@code SSLSockets}).
 */
public abstract class ViewPropertyMappers {

    /**
     * Each map call registers the named property with the inspector's PropertyMapper under
     * attribute id v and returns the property id it assigns; tint values are registered through
     * mapObject.
     */
    public static int mapBackgroundTint(PropertyMapper m, int v) {
        return m.mapObject("backgroundTint", v);
    }

    public static int mapBackgroundTintMode(PropertyMapper m, int v) {
        return m.mapObject("backgroundTintMode", v);
    }

    public static int mapButtonTint(PropertyMapper m, int v) {
        return m.mapObject("buttonTint", v);
    }

    public static int mapButtonTintMode(PropertyMapper m, int v) {
        return m.mapObject("buttonTintMode", v);
    }

    public static int mapDrawableTint(PropertyMapper m, int v) {
        return m.mapObject("drawableTint", v);
    }

    public static int mapDrawableTintMode(PropertyMapper m, int v) {
        return m.mapObject("drawableTintMode", v);
    }

    /**
     * Auto-size sizes and step granularity are registered as plain ints.
     */
    public static int mapAutoSizeMinTextSize(PropertyMapper m, int v) {
        return m.mapInt("autoSizeMinTextSize", v);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper m, int v) {
        return m.mapInt("autoSizeMaxTextSize", v);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper m, int v) {
        return m.mapInt("autoSizeStepGranularity", v);
    }

    public static int mapAutoSizeTextType(PropertyMapper m, int v,
            IntFunction mapping) {
        // mapIntEnum also takes mapping, which turns each int value into its display name.
        return m.mapIntEnum("autoSizeTextType", v, mapping);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        // The map pairs touch regions with the delegate views that receive their touches.
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void setUseSessionTickets(SSLSocket socket) {
        // Session tickets are always enabled; SSLSockets accepts only platform-provided sockets
        // and throws IllegalArgumentException for any other socket.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
