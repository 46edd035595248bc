-- The ANSATZ schema that PropertyRentalValueFunction and MietwertansatzLandi read; the rows are the caller's.
CREATE SCHEMA IF NOT EXISTS ANSATZ;
CREATE TABLE ANSATZ.Gruppen (Gemeinde VARCHAR(100) PRIMARY KEY, Gruppe INT, GruppeLandi INT);
CREATE TABLE ANSATZ.Jahre (Periode INT PRIMARY KEY, Start INT, End INT);
CREATE TABLE ANSATZ.Ansatz (Gruppe INT, Periode INT, Wert1 DOUBLE, Wert2 DOUBLE, Wert3 DOUBLE);
CREATE TABLE ANSATZ.AnsatzLandi (Gruppe INT, Wert1 DOUBLE, Wert2 DOUBLE, Wert3 DOUBLE, Wert4 DOUBLE);
