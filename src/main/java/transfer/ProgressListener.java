package transfer;

/** Told of a transfer's progress; FileStore.writeStream takes one. */
public interface ProgressListener {
}
