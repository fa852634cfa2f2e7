import scala.collection.mutable
import scala.language.implicitConversions

/**
 * SQLCodeGen passes a Java list seen as a Buffer where Scala 2.13 takes only an immutable Seq
 * (varargs); this view copies it.
 */
package object qbs {
  implicit def bufferToSeq[A](b: mutable.Buffer[A]): Seq[A] = b.toSeq
}
