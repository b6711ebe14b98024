package app.messaging;

/** An in-app message that a trigger chose to show, with its content. */
public class TriggeredMessage {
    /** The kinds of content a message can carry; NOT_SET when it carries none. */
    public enum DetailsCase {
        BANNER, MODAL, IMAGE_ONLY, CARD, NOT_SET
    }

    /** A message's content. */
    public static class Content {
        private final DetailsCase detailsCase;

        public Content(DetailsCase detailsCase) {
            this.detailsCase = detailsCase;
        }

        public DetailsCase getDetailsCase() {
            return detailsCase;
        }
    }

    private final Content content;

    public TriggeredMessage(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }
}
