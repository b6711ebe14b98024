// Stand-in for Firebase components' container type, under the name the app's helpers use: the
// container a factory is handed. No caller asks it for anything.
package components;

public interface InstanceProvider {
}
