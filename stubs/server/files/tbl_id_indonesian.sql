CREATE TABLE IF NOT EXISTS tbl_id_indonesian (indexID INTEGER, sura INTEGER, aya INTEGER, text TEXT);
INSERT INTO tbl_id_indonesian VALUES (1, 1, 1, 'Dengan nama Allah Yang Maha Pengasih, Maha Penyayang.');
INSERT INTO tbl_id_indonesian VALUES (2, 1, 2, 'Segala puji bagi Allah, Tuhan seluruh alam,');
INSERT INTO tbl_id_indonesian VALUES (3, 1, 3, 'Yang Maha Pengasih, Maha Penyayang,');
INSERT INTO tbl_id_indonesian VALUES (4, 1, 4, 'Pemilik hari pembalasan.');
INSERT INTO tbl_id_indonesian VALUES (5, 1, 5, 'Hanya kepada Engkaulah kami menyembah dan hanya kepada Engkaulah kami mohon pertolongan.');
INSERT INTO tbl_id_indonesian VALUES (6, 1, 6, 'Tunjukilah kami jalan yang lurus,');
INSERT INTO tbl_id_indonesian VALUES (7, 1, 7, '(yaitu) jalan orang-orang yang telah Engkau beri nikmat kepadanya; bukan (jalan) mereka yang dimurkai, dan bukan (pula jalan) mereka yang sesat.');
