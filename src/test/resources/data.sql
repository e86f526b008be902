INSERT INTO account VALUES (1, 'Acme'), (2, 'Globex');
INSERT INTO site VALUES (10, 'Zeta', 1), (11, 'Alpha', 1), (12, 'Mid', 1), (20, 'Beta', 2);
INSERT INTO sd_user VALUES (1, 'Root', NULL), (2, 'Tina', NULL), (3, 'Sam', NULL), (4, 'Una', NULL),
	(5, 'bob', 10), (6, 'Ann', 10), (8, 'Dave', 12);
INSERT INTO tech_site VALUES (1, 10, 'Assets'), (1, 11, 'Assets'), (1, 12, 'Requests'), (1, 20, 'Assets'),
	(2, 10, 'Assets'), (2, 12, 'Assets'), (3, 11, 'Assets'), (4, 12, 'Assets');
