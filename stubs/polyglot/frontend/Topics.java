/*
 * Stand-in for Polyglot's polyglot.frontend.Topics (Polyglot is not served by any registry): the names of reporting topics, none of which this stand-in reports
 */
package polyglot.frontend;

public class Topics {
}
