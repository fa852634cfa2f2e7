/*
 * Parses a small program of record classes, list functions and a predicate, takes the body under
 * its top-level let, and checks that SQLCodeGen turns the nested sum/project/filter/product calls
 * into one nested SELECT.
 */
package qbs

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

import lordevio.bool.Program
import lordevio.parser.Util

class SQLCodeGenTest {
  @Test
  def translatesANestedQuery(): Unit = {
    val p = Util.parse(
      """class User(id: int, age: int)
        |class Order(uid: int, amt: int)
        |class Row(id: int, age: int, uid: int, amt: int)
        |class Amt(amt: int)
        |fn product(a: list(User), b: list(Order)) : list(Row) = [] : list(Row)
        |fn myFilter(l: list(Row), f: fn(Row,bool)) : list(Row) = l
        |fn project(l: list(Row), f: fn(Row,Amt)) : list(Amt) = [] : list(Amt)
        |fn sum(l: list(Amt), c: int, i: int) : int = 0
        |fn pred(r: Row) : bool = ((r.age > 18) && (r.amt != -1))
        |fn proj(r: Row) : Amt = Amt(r.amt)
        |let (users: list(User), orders: list(Order)) in sum(project(myFilter(product(users, orders), pred), proj), 0, 0)
        |""".stripMargin, true).asInstanceOf[Program]
    // The let binds users and orders, which the expected SQL uses as table names.
    val body = p.body.asInstanceOf[lordevio.bool.LetExpr].body
    // Aliases r0 to r2 count outward from the join: myFilter inlines pred as WHERE, proj becomes
    // SELECT r1.amt, sum wraps all, so translate needs p.functions.
    assertEquals("executeQuery((SELECT sum(r2.amt, 0) FROM (SELECT r1.amt FROM " +
      "(SELECT r0.id AS id, r0.age AS age, r0.uid AS uid, r0.amt AS amt FROM " +
      "(SELECT users.id AS id, users.age AS age, orders.uid AS uid, orders.amt AS amt FROM users, orders) AS r0 " +
      "WHERE r0.age > 18 && r0.amt != -1) AS r1) AS r2));",
      new SQLCodeGen(p.functions).translate(body))
  }
}
