package ads;

import setup.SetupTarget;

/** Something that sets up a target when it starts. */
public interface AdsInitializer {
    void initialize(SetupTarget target);
}
