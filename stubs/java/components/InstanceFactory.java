// Stand-in for Firebase components' factory type.
package components;

public interface InstanceFactory {
    Object create(InstanceProvider provider);
}
