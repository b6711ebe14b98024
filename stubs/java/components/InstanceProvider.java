// Stand-in for Firebase components' container type.
package components;

public interface InstanceProvider {
}
