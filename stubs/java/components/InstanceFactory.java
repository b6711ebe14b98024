// Stand-in for Firebase components' factory type, under the name the app's helpers use: a
// factory makes one component from the container it is handed.
package components;

public interface InstanceFactory {
    Object create(InstanceProvider provider);
}
