package app.core.shared.enums;

/**
 * The device's form. HomeNavigationFragment shows the phone menu for Phone and the tablet menu
 * for Tablet.
 */
public enum DeviceForm {
    Phone,
    Phablet,
    Tablet
}
