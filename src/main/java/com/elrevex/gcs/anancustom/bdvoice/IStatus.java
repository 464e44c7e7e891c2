/*
 * Status codes the recognition listeners store in status, plus the message what that Logger uses
 * for log lines, which is kept apart from the status codes.
 */
package com.elrevex.gcs.anancustom.bdvoice;

/**
 * 识别状态: the codes StatusRecogListener reports as Message.what.
 */
public interface IStatus {

    int STATUS_NONE = 2;
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;
    int STATUS_RECOGNITION = 5;
    int STATUS_FINISHED = 6;
    int STATUS_STOPPED = 10;
    int STATUS_WAITING_READY = 8001;
    int WHAT_MESSAGE_STATUS = 9001;
}
