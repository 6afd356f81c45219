/*
 * Sends each log message through a new LogMessageTask, which is started by execute on every call.
 */
package com.obsatia.services;

import com.obsatia.tasks.LogMessageTask;

public class ALog {

    public static void Info(String message) {
        LogMessageTask task = new LogMessageTask(message);
        task.execute();
    }
}
