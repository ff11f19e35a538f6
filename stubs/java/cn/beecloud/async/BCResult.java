// Stand-in for the BeeCloud billing SDK's result base type.
package cn.beecloud.async;

public class BCResult {
}
