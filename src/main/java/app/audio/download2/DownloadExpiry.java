package app.audio.download2;

import com.pelmemex.FileDownloadService;

/**
 * Expires once the service is asked to stop, or once the service's shared
 * time value reaches the given deadline.
 */
public final class DownloadExpiry {
    public final FileDownloadService service;
    public final long deadline;

    public DownloadExpiry(FileDownloadService service, long deadline) {
        this.service = service;
        this.deadline = deadline;
    }

    /**
     * Reads the static lastBroadcastTime, which all services share; a deadline at or below it
     * counts as expired.
     */
    public final boolean isExpired() {
        return service.stopRequested
                || FileDownloadService.lastBroadcastTime >= deadline;
    }
}
