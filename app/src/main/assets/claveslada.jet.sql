-- claveslada.jet: the database that ships with the app, made by Repository on first use.
-- A few real rows: continents, countries (flags are solid-colour placeholders), the states,
-- localities and municipalities of some of them, their area codes, and how to dial from Mexico.
DROP TABLE IF EXISTS continente;
DROP TABLE IF EXISTS pais;
DROP TABLE IF EXISTS estado_region;
DROP TABLE IF EXISTS localidad;
DROP TABLE IF EXISTS estado_region_localidad;
DROP TABLE IF EXISTS municipio;
DROP TABLE IF EXISTS edo_reg_loc_municipio;
DROP TABLE IF EXISTS ladas;
DROP TABLE IF EXISTS jalnenia_ladas;
DROP TABLE IF EXISTS comomarcar;
DROP TABLE IF EXISTS idioma;
DROP TABLE IF EXISTS theme;

CREATE TABLE continente (id_continente INTEGER PRIMARY KEY, es_name TEXT NOT NULL);
CREATE TABLE pais (id_pais INTEGER PRIMARY KEY, id_continente INTEGER NOT NULL REFERENCES continente,
    es_name TEXT NOT NULL, local_name TEXT, iso_country TEXT, code_pais TEXT NOT NULL, flag BLOB);
CREATE TABLE estado_region (id_estado_region INTEGER PRIMARY KEY, id_pais INTEGER NOT NULL REFERENCES pais,
    es_name TEXT NOT NULL);
CREATE TABLE localidad (id_localidad INTEGER PRIMARY KEY, es_name TEXT NOT NULL);
CREATE TABLE estado_region_localidad (id_edo_reg_loc INTEGER PRIMARY KEY,
    id_estado_region INTEGER NOT NULL REFERENCES estado_region, id_pais INTEGER NOT NULL REFERENCES pais,
    id_localidad INTEGER NOT NULL REFERENCES localidad);
CREATE TABLE municipio (id_municipio INTEGER PRIMARY KEY, es_name TEXT NOT NULL);
CREATE TABLE edo_reg_loc_municipio (id_edo_reg_loc_mun INTEGER PRIMARY KEY,
    id_edo_reg_loc INTEGER NOT NULL REFERENCES estado_region_localidad,
    id_municipio INTEGER NOT NULL REFERENCES municipio);
CREATE TABLE ladas (id_lada INTEGER PRIMARY KEY, clave TEXT NOT NULL);
CREATE TABLE jalnenia_ladas (id_edo_reg_loc_mun INTEGER NOT NULL REFERENCES edo_reg_loc_municipio,
    id_lada INTEGER NOT NULL REFERENCES ladas, PRIMARY KEY (id_edo_reg_loc_mun, id_lada));
CREATE TABLE comomarcar (id_pais_origen INTEGER NOT NULL REFERENCES pais,
    id_pais_destino INTEGER NOT NULL REFERENCES pais, fijo TEXT NOT NULL, movil TEXT,
    PRIMARY KEY (id_pais_origen, id_pais_destino));
CREATE TABLE idioma (id_idioma INTEGER PRIMARY KEY, language TEXT NOT NULL, name TEXT NOT NULL);
CREATE TABLE theme (id INTEGER PRIMARY KEY, name TEXT NOT NULL);

INSERT INTO continente VALUES (1, 'América'), (2, 'Europa');
INSERT INTO pais VALUES
    (1, 1, 'México', 'México', 'MEX', '52', X'89504E470D0A1A0A0000000D4948445200000018000000100802000000834628C2000000194944415478DA6360C870A70E1A3568D4A05183460DA20C0100911A0690338C0DCD0000000049454E44AE426082'),
    (2, 1, 'Estados Unidos', 'United States', 'USA', '1', X'89504E470D0A1A0A0000000D4948445200000018000000100802000000834628C20000001A4944415478DA63B0B1CEA30A62183568D4A05183460DA20C010083715790162F3DB90000000049454E44AE426082'),
    (3, 1, 'Argentina', 'Argentina', 'ARG', '54', X'89504E470D0A1A0A0000000D4948445200000018000000100802000000834628C20000001A4944415478DA632859739F2A8861D4A05183460D1A35883204005E7CFE9FAEC6FE680000000049454E44AE426082'),
    (4, 2, 'España', 'España', 'ESP', '34', X'89504E470D0A1A0A0000000D4948445200000018000000100802000000834628C20000001A4944415478DA6358252A4D15C4306AD0A841A3068D1A44190200FEC647108D4510010000000049454E44AE426082');
INSERT INTO estado_region VALUES (1, 1, 'Jalisco'), (2, 1, 'Nuevo León'), (3, 1, 'Yucatán'),
    (4, 1, 'Michoacán'), (5, 2, 'California'), (6, 3, 'Córdoba'), (7, 4, 'Madrid');
INSERT INTO localidad VALUES (1, 'Guadalajara'), (2, 'Zapopan'), (3, 'Monterrey'),
    (4, 'San Nicolás de los Garza'), (5, 'Mérida'), (6, 'Morelia'), (7, 'Los Ángeles'), (8, 'Córdoba'),
    (9, 'Madrid');
INSERT INTO estado_region_localidad VALUES (1, 1, 1, 1), (2, 1, 1, 2), (3, 2, 1, 3), (4, 2, 1, 4),
    (5, 3, 1, 5), (6, 4, 1, 6), (7, 5, 2, 7), (8, 6, 3, 8), (9, 7, 4, 9);
INSERT INTO municipio VALUES (1, 'Guadalajara'), (2, 'Zapopan'), (3, 'San Pedro Tlaquepaque'),
    (4, 'Monterrey'), (5, 'San Nicolás de los Garza'), (6, 'Mérida'), (7, 'Morelia'), (8, 'Los Ángeles'),
    (9, 'Córdoba'), (10, 'Madrid');
INSERT INTO edo_reg_loc_municipio VALUES (1, 1, 1), (2, 1, 3), (3, 2, 2), (4, 3, 4), (5, 4, 5), (6, 5, 6),
    (7, 6, 7), (8, 7, 8), (9, 8, 9), (10, 9, 10);
INSERT INTO ladas VALUES (1, '33'), (2, '81'), (3, '999'), (4, '443'), (5, '213'), (6, '323'), (7, '351'),
    (8, '91');
INSERT INTO jalnenia_ladas VALUES (1, 1), (2, 1), (3, 1), (4, 2), (5, 2), (6, 3), (7, 4), (8, 5), (8, 6),
    (9, 7), (10, 8);
-- From Mexico: national calls, and to the United States and Argentina; none to Spain.
INSERT INTO comomarcar VALUES (1, 1, '01', '044'), (1, 2, '001', NULL), (1, 3, '0054', '9');
INSERT INTO idioma VALUES (1, 'es', 'Español'), (2, 'en', 'English');
INSERT INTO theme VALUES (1, 'Claro'), (2, 'Oscuro');
