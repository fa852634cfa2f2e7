grammar LordeVio;

program
  : (fnDecl | classDecl)* expr? EOF
  ;

fnDecl
  : 'fn' ID '(' (varDecl (',' varDecl)*)? ')' ':' type '=' expr
  ;

classDecl
  : 'class' ID '(' (varDecl (',' varDecl)*)? ')'
  ;

varDecl
  : ID ':' type
  ;

// Type names are no reserved words: a Java variable may be called list or array.
type
  : {_input.LT(1).getText().matches("int|bool|float")}? name=ID   # baseType
  | {_input.LT(1).getText().equals("list")}? ID '(' type ')'      # listType
  | {_input.LT(1).getText().equals("array")}? ID '(' type ')'     # arrayType
  | 'fn' '(' type (',' type)* ')'                                 # fnType
  | ID                                                            # classType
  ;

forIter
  : forr ID inr expr
  ;

// Binary operators from the tightest to the loosest. A call needs its '(' right after the name,
// so a declaration whose body ends in a name is not joined to a following body that starts with
// '('.
expr
  : INT                                                   # intLitExpr
  | FLOAT                                                 # floatLitExpr
  | value=('true' | 'false')                              # boolLitExpr
  | 'null' ':' type                                       # nullExpr
  | '[' ']' ':' type                                      # emptyListExpr
  | {_input.LT(2).getStartIndex() == _input.LT(1).getStopIndex() + 1}?
    ID '(' (expr (',' expr)*)? ')'                        # callExpr
  | ID                                                    # varExpr
  | '(' expr ')'                                          # parenExpr
  | '[' expr forIter+ ']'                                 # listCompExpr
  | expr '.' ID                                           # fieldExpr
  | '!' expr                                              # notExpr
  | '-' expr                                              # negExpr
  | expr op=('*' | '/' | '%') expr                        # boolBinaryExpr
  | expr op=('+' | '-') expr                              # boolBinaryExpr
  | expr op=('<' | '<=' | '>' | '>=') expr                # boolBinaryExpr
  | expr op=('=' | '!=') expr                             # boolBinaryExpr
  | expr op='&&' expr                                     # boolBinaryExpr
  | expr op='||' expr                                     # boolBinaryExpr
  | <assoc=right> expr '=>' expr                          # implyExpr
  | 'if' expr 'then' expr 'else' expr                     # ifExpr
  | 'let' '(' varDecl (',' varDecl)* ')' inr expr         # letExpr
  | 'forall' '(' varDecl ',' expr ',' expr ')' expr       # forallExpr
  ;

// 'for' and 'in' stay identifiers: a variable may carry either name.
forr
  : {_input.LT(1).getText().equals("for")}? ID
  ;

inr
  : {_input.LT(1).getText().equals("in")}? ID
  ;

INT : [0-9]+ ;
FLOAT : [0-9]+ '.' [0-9]+ ;
ID : [a-zA-Z_] [a-zA-Z0-9_]* ;
COMMENT : '//' ~[\r\n]* -> skip ;
WS : [ \t\r\n]+ -> skip ;
