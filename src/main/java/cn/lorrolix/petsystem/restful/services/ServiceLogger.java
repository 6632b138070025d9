/*
 * Logs a warning made of the message text followed directly by the numeric code.
 */
package cn.lorrolix.petsystem.restful.services;

import v4.Logger;

public final class ServiceLogger {
    public static void logWithCode(final String message, final int code) {
        Logger.warn(message + code);
    }
}
