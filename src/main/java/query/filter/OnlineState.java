package query.filter;

/**
 * Connection state of the client.
 */
public enum OnlineState {
  /**
   * UNKNOWN is neither ONLINE nor OFFLINE, so callers must handle it on its own.
   */
  UNKNOWN,

  ONLINE,

  OFFLINE;
}
