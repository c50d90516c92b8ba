/*
 * Package-private class that declares no fields or methods.
 */
package Core;

class IDataUtil {}
