-- Schema of the CMS database (PostgreSQL). The database and its owner have the same name (DBuser).

CREATE TABLE system_setting (
    presentation_address text NOT NULL DEFAULT '',
    ftpaddress text NOT NULL DEFAULT '',
    ftpstring text NOT NULL DEFAULT '',
    ftplogin text NOT NULL DEFAULT '',
    ftppass text NOT NULL DEFAULT '',
    email_address text NOT NULL DEFAULT '',
    pop3 text NOT NULL DEFAULT '',
    smtp text NOT NULL DEFAULT '',
    email_pass text NOT NULL DEFAULT ''
);
INSERT INTO system_setting DEFAULT VALUES;

CREATE TABLE rs_language (
    id_lang serial PRIMARY KEY,
    name varchar(10) NOT NULL UNIQUE,
    enabled varchar(1) NOT NULL DEFAULT '0'
);
INSERT INTO rs_language (name, enabled) VALUES ('CZ', '1'), ('EN', '0');

CREATE SEQUENCE rs_usergroup_seq;
CREATE TABLE rs_usergroup (
    id_group integer PRIMARY KEY DEFAULT nextval('rs_usergroup_seq'),
    name text NOT NULL,
    title text NOT NULL DEFAULT ''
);

CREATE TABLE rs_privileges (
    id_group integer NOT NULL REFERENCES rs_usergroup ON DELETE CASCADE,
    modul text NOT NULL,
    rights text NOT NULL,
    PRIMARY KEY (id_group, modul)
);

CREATE SEQUENCE rs_user_seq;
CREATE TABLE rs_user (
    id_user integer PRIMARY KEY DEFAULT nextval('rs_user_seq'),
    name text NOT NULL DEFAULT '',
    surname text NOT NULL DEFAULT '',
    nickname text NOT NULL UNIQUE,
    pass text NOT NULL,
    email text NOT NULL DEFAULT '',
    id_group integer NOT NULL REFERENCES rs_usergroup ON DELETE CASCADE
);

INSERT INTO rs_usergroup (name, title) VALUES ('Administrátoři', 'Správa celého systému');
INSERT INTO rs_privileges (id_group, modul, rights)
    SELECT currval('rs_usergroup_seq'), modul, 'Plná práva'
    FROM (VALUES ('Menu'), ('Text'), ('Fotogalerie'), ('Aktuality'), ('Uživatelé'), ('Internetový obchod')) AS m(modul);
INSERT INTO rs_user (name, surname, nickname, pass, email, id_group)
    VALUES ('Admin', 'Správce', 'admin', 'admin', 'admin@localhost', currval('rs_usergroup_seq'));

-- Texts
CREATE SEQUENCE rs_text_seq;
CREATE TABLE rs_text (
    id_text integer PRIMARY KEY DEFAULT nextval('rs_text_seq'),
    author integer,
    date timestamp NOT NULL DEFAULT now()
);
CREATE TABLE rs_text_atr (
    id_text integer NOT NULL REFERENCES rs_text ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text NOT NULL DEFAULT '',
    body text NOT NULL DEFAULT '',
    enabled varchar(1) NOT NULL DEFAULT '1',
    url_link text NOT NULL DEFAULT '',
    PRIMARY KEY (id_text, language)
);

-- News (Aktuality); picture '' = none
CREATE SEQUENCE rs_newsrell_seq;
CREATE TABLE rs_newsrell (
    id_newsrell integer PRIMARY KEY DEFAULT nextval('rs_newsrell_seq'),
    author integer,
    date timestamp NOT NULL DEFAULT now(),
    picture text NOT NULL DEFAULT ''
);
CREATE TABLE rs_newsrell_atr (
    id_newsrell integer NOT NULL REFERENCES rs_newsrell ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text NOT NULL DEFAULT '',
    body text NOT NULL DEFAULT '',
    enabled varchar(1) NOT NULL DEFAULT '1',
    url_link text NOT NULL DEFAULT '',
    PRIMARY KEY (id_newsrell, language)
);

-- Photo galleries (id_parrent = 0) and their photos (id_parrent = gallery)
CREATE SEQUENCE rs_photogallery_seq;
CREATE TABLE rs_photo (
    id_photo integer PRIMARY KEY DEFAULT nextval('rs_photogallery_seq'),
    id_parrent integer NOT NULL DEFAULT 0,
    author integer,
    date timestamp NOT NULL DEFAULT now(),
    position integer NOT NULL DEFAULT 0,
    picture text,
    photo_dir text,
    type varchar(5) NOT NULL DEFAULT 'RS'
);
CREATE TABLE rs_photo_atr (
    id_photo integer NOT NULL REFERENCES rs_photo ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text,
    title text,
    url_link text,
    PRIMARY KEY (id_photo, language)
);

-- Menu: items (id_parrent 0 = top level; type 'RS' or 'ESHOP'; position from 1 among siblings)
CREATE TABLE rs_menu (
    id_menu serial PRIMARY KEY,
    id_parrent integer NOT NULL DEFAULT 0,
    type varchar(5) NOT NULL,
    position integer NOT NULL
);
CREATE TABLE rs_menu_atr (
    id_menu integer NOT NULL REFERENCES rs_menu ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text NOT NULL DEFAULT '',
    enabled varchar(1) NOT NULL DEFAULT '1',
    url_link text NOT NULL DEFAULT '',
    PRIMARY KEY (id_menu, language)
);
-- A text, gallery or news item (one id set) in an RS menu item; one position sequence per item
CREATE TABLE rs_navigation (
    id_navigation serial PRIMARY KEY,
    id_menu integer NOT NULL REFERENCES rs_menu ON DELETE CASCADE,
    id_text integer REFERENCES rs_text ON DELETE CASCADE,
    id_photo integer REFERENCES rs_photo ON DELETE CASCADE,
    id_newsrell integer REFERENCES rs_newsrell ON DELETE CASCADE,
    position integer NOT NULL
);
-- E-shop products (id_category = primary category, an ESHOP menu item; id_photo = gallery) and their texts per language
CREATE TABLE rs_eshop_products (
    id_product serial PRIMARY KEY,
    code text NOT NULL DEFAULT '',
    cena numeric NOT NULL DEFAULT 0,
    pricevat numeric NOT NULL DEFAULT 0,
    mnozstvi integer NOT NULL DEFAULT 0,
    akce varchar(1) NOT NULL DEFAULT '0',
    novinka varchar(1) NOT NULL DEFAULT '0',
    most_solded varchar(1) NOT NULL DEFAULT '0',
    first_page varchar(1) NOT NULL DEFAULT '0',
    id_category integer NOT NULL DEFAULT 0,
    id_photo integer REFERENCES rs_photo ON DELETE SET NULL,
    active varchar(1) NOT NULL DEFAULT '1'
);
CREATE TABLE rs_eshop_atributes (
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text NOT NULL DEFAULT '',
    detail text NOT NULL DEFAULT '',
    short_detail text NOT NULL DEFAULT '',
    key_words text NOT NULL DEFAULT '',
    page_title text NOT NULL DEFAULT '',
    PRIMARY KEY (id_product, language)
);
-- Products in an ESHOP menu item (a shop category)
CREATE TABLE rs_eshop_navigation (
    id_menu integer NOT NULL REFERENCES rs_menu ON DELETE CASCADE,
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    PRIMARY KEY (id_menu, id_product)
);
-- The top-level menus that users add their menu items to
INSERT INTO rs_menu (type, position) VALUES ('RS', 1), ('ESHOP', 2);
INSERT INTO rs_menu_atr (id_menu, language, name, url_link)
    SELECT m.id, l.name, m.name, m.url FROM (VALUES (1, 'Hlavní menu', 'hlavni-menu'), (2, 'E-shop', 'e-shop')) AS m(id, name, url)
    CROSS JOIN rs_language l;

-- E-shop settings: groups (id_parrent_settings) 1 DPH, 2 shipping (value = price), 3 delivery terms, 4 warranties
CREATE TABLE rs_eshop_settings (
    id_setting serial PRIMARY KEY,
    id_parrent_settings integer NOT NULL,
    name text NOT NULL,
    value text NOT NULL DEFAULT '',
    active varchar(1) NOT NULL DEFAULT '1'
);
-- Product parameters (id_parrent_parametr 0 = a parameter, else one of its values with a surcharge)
CREATE TABLE rs_eshop_product_parameters (
    id_parametr serial PRIMARY KEY,
    id_parrent_parametr integer NOT NULL DEFAULT 0,
    name text NOT NULL,
    value text NOT NULL DEFAULT '',
    vat text NOT NULL DEFAULT '',
    valuevat text NOT NULL DEFAULT '',
    active varchar(1) NOT NULL DEFAULT '1'
);
CREATE TABLE rs_eshop_contact (
    id_contact serial PRIMARY KEY,
    name text NOT NULL DEFAULT '',
    organization text NOT NULL DEFAULT '',
    type text NOT NULL DEFAULT '',
    email text NOT NULL DEFAULT ''
);
-- A product's DPH, warranty and delivery term, its parameter values and its recommended products
CREATE TABLE rs_eshop_product_settings (
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    id_setting integer NOT NULL REFERENCES rs_eshop_settings ON DELETE CASCADE,
    PRIMARY KEY (id_product, id_setting)
);
CREATE TABLE rs_eshop_product_parametr (
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    id_parametr integer NOT NULL REFERENCES rs_eshop_product_parameters ON DELETE CASCADE,
    PRIMARY KEY (id_product, id_parametr)
);
CREATE TABLE rs_eshop_recomended (
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    id_recomended integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    PRIMARY KEY (id_product, id_recomended)
);
-- A product's text parameters (name, value, description) per language
CREATE TABLE rs_eshop_text_parameters (
    id_text_parametr serial,
    id_product integer NOT NULL REFERENCES rs_eshop_products ON DELETE CASCADE,
    language varchar(10) NOT NULL,
    name text NOT NULL DEFAULT '',
    value text NOT NULL DEFAULT '',
    description text NOT NULL DEFAULT '',
    PRIMARY KEY (id_text_parametr, language)
);

-- E-shop customers (soft delete: active '0'), their names, and their addresses (type Fakturační or Dodací)
CREATE TABLE rs_eshop_customers_name (
    id_customer_name serial PRIMARY KEY,
    name text NOT NULL DEFAULT '',
    surname text NOT NULL DEFAULT ''
);
CREATE TABLE rs_eshop_customers (
    id_customer serial PRIMARY KEY,
    id_customer_name integer NOT NULL REFERENCES rs_eshop_customers_name,
    phone text NOT NULL DEFAULT '',
    email text NOT NULL DEFAULT '',
    nickname text NOT NULL DEFAULT '',
    password text NOT NULL DEFAULT '',
    organization text NOT NULL DEFAULT '',
    ico text NOT NULL DEFAULT '',
    dic text NOT NULL DEFAULT '',
    date timestamp NOT NULL DEFAULT now(),
    active varchar(1) NOT NULL DEFAULT '1'
);
CREATE TABLE rs_eshop_address (
    id_address serial PRIMARY KEY,
    id_customer integer NOT NULL REFERENCES rs_eshop_customers ON DELETE CASCADE,
    type text NOT NULL,
    name text NOT NULL DEFAULT '',
    surname text NOT NULL DEFAULT '',
    street text NOT NULL DEFAULT '',
    city text NOT NULL DEFAULT '',
    zip text NOT NULL DEFAULT '',
    region text NOT NULL DEFAULT ''
);
-- Carts (id_cart = max + 1, written into the order before the cart) and their items; chosen parameter values as ids
CREATE TABLE rs_eshop_cart (
    id_cart bigint PRIMARY KEY
);
CREATE TABLE rs_eshop_cart_items (
    id_item serial PRIMARY KEY,
    id_cart bigint NOT NULL REFERENCES rs_eshop_cart ON DELETE CASCADE,
    id_product integer NOT NULL REFERENCES rs_eshop_products,
    quantity integer NOT NULL,
    price numeric NOT NULL,
    pricevat numeric NOT NULL,
    parametry integer[] NOT NULL DEFAULT '{}'
);
-- Orders: state Nevyřízena, Vyřízena or Storno; id_shipping a TypDopravy setting; id_dodaci the delivery address (0 = none)
CREATE TABLE rs_eshop_orders (
    id_order serial PRIMARY KEY,
    id_cart bigint NOT NULL,
    id_customer integer NOT NULL REFERENCES rs_eshop_customers,
    note text,
    price numeric NOT NULL,
    pricevat numeric NOT NULL,
    state text NOT NULL,
    date timestamp NOT NULL DEFAULT now(),
    id_shipping integer NOT NULL REFERENCES rs_eshop_settings,
    id_dodaci integer NOT NULL DEFAULT 0
);
CREATE TABLE rs_eshop_order_history (
    id_order integer NOT NULL REFERENCES rs_eshop_orders ON DELETE CASCADE,
    date timestamp NOT NULL,
    state text NOT NULL
);
-- The search by number runs "id LIKE '<n>%'" on integer ids: LIKE between an integer and text compares the id's digits
CREATE FUNCTION integer_like(integer, text) RETURNS boolean AS 'SELECT $1::text LIKE $2' LANGUAGE sql IMMUTABLE;
CREATE OPERATOR ~~ (LEFTARG = integer, RIGHTARG = text, FUNCTION = integer_like);
