/*
 * Type of the exit dialog's callback. It declares no methods.
 */
package com.zalrotix.english_training;

public interface ExitDialogCallback {
}
