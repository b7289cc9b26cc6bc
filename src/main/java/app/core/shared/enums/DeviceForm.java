package app.core.shared.enums;

/**
 * The device's form. HomeNavigationFragment switches on the ordinal: 0 is the phone menu and 2
 * the tablet menu.
 */
public enum DeviceForm {
    Phone,
    Phablet,
    Tablet
}
