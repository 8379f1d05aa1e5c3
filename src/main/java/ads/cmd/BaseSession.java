/*
 * Abstract, empty implementation of MeasurementSession that declares no members of its own.
 */
package ads.cmd;

public abstract class BaseSession implements MeasurementSession {
}
