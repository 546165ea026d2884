package com.privara.student.event;

/**
 * Posted when a QR-code login request starts, so the QR page shows its loading state.
 */
public class QrLoginShowLoadingEvent {
}
