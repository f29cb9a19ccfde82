/*
 * Empty final class with no members or behaviour.
 */
package app.pipeline;

public final class PipelineStub
{
}
