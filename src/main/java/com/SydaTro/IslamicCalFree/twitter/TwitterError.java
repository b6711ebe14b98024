package com.SydaTro.IslamicCalFree.twitter;

/**
 * An error the Twitter dialog reports to its DialogListener.
 */
public class TwitterError extends Throwable {
	private static final long serialVersionUID = 1L;

	public TwitterError(String message) {
		super(message);
	}
}
