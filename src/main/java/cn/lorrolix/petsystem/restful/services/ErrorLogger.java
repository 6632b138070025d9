/*
 * Appends the first throwable's message to the builder, then logs the resulting text as an error
 * with the second throwable attached.
 */
package cn.lorrolix.petsystem.restful.services;

import v4.Logger;

public final class ErrorLogger {
    public static void logErrorWithMessage(final Throwable t, final StringBuilder sb, final Throwable errorToLog) {
        sb.append(t.getMessage());
        final String errorMessage = sb.toString();
        Logger.error(errorMessage, errorToLog);
    }
}
