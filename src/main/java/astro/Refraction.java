package astro;

/** Whether an altitude is raised by the atmosphere's normal refraction. */
public enum Refraction {
    None,
    Normal
}
