-- ejemplo.db: the example's database, made by the library's Repository on first use.
DROP TABLE IF EXISTS opcion;
CREATE TABLE opcion (id INTEGER PRIMARY KEY, text TEXT NOT NULL);
INSERT INTO opcion VALUES (1, 'Uno'), (2, 'Dos'), (3, 'Tres');
