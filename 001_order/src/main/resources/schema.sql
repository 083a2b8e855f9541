-- Run at every start (spring.datasource.initialize); creates the tables that are missing.
CREATE TABLE IF NOT EXISTS goods (
    id                         BIGINT PRIMARY KEY,
    goods_code                 VARCHAR(64)    NOT NULL,
    item_code                  VARCHAR(64),
    goods_name                 VARCHAR(128),
    goods_type                 VARCHAR(32),
    goods_price                DECIMAL(12, 2),
    goods_promot_price         DECIMAL(12, 2),
    goods_promot_time_start    DATETIME(3),
    goods_promot_time_end      DATETIME(3),
    goods_promot_num           INT,
    goods_promot_use_num       INT,
    teaching_material_price    DECIMAL(12, 2),
    give_lesson_price          DECIMAL(12, 2),
    support_pay_type           VARCHAR(128),
    is_allow_share             VARCHAR(8),
    original_goods_price       DECIMAL(12, 2),
    goods_price_stone          DECIMAL(12, 2),
    original_goods_price_stone DECIMAL(12, 2),
    goods_state                VARCHAR(32),
    status                     VARCHAR(16),
    create_by                  VARCHAR(64),
    create_time                DATETIME(3),
    update_by                  VARCHAR(64),
    update_time                DATETIME(3),
    UNIQUE KEY uk_goods_code (goods_code),
    KEY idx_goods_item_code (item_code)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS orders (
    id           BIGINT PRIMARY KEY,
    order_no     VARCHAR(64)    NOT NULL,
    order_type   VARCHAR(32),
    user_id      VARCHAR(64),
    user_mobile  VARCHAR(32),
    client_type  VARCHAR(16),
    pay_method   VARCHAR(16),
    order_money  DECIMAL(12, 2),
    order_actual DECIMAL(12, 2),
    good_num     INT,
    order_status VARCHAR(16),
    trade_no     VARCHAR(128),
    req_ip       VARCHAR(64),
    finish_time  DATETIME(3),
    ext1         VARCHAR(128),
    ext2         VARCHAR(128),
    status       VARCHAR(16),
    create_by    VARCHAR(64),
    create_time  DATETIME(3),
    update_by    VARCHAR(64),
    update_time  DATETIME(3),
    UNIQUE KEY uk_orders_order_no (order_no),
    KEY idx_orders_user_id (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS order_detail (
    id          BIGINT PRIMARY KEY,
    order_no    VARCHAR(64) NOT NULL,
    goods_no    VARCHAR(64),
    goods_name  VARCHAR(128),
    goods_num   INT,
    status      VARCHAR(16),
    create_by   VARCHAR(64),
    create_time DATETIME(3),
    update_by   VARCHAR(64),
    update_time DATETIME(3),
    KEY idx_order_detail_order_no (order_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS order_reduct_detail (
    id            BIGINT PRIMARY KEY,
    order_no      VARCHAR(64) NOT NULL,
    reduce_money  DECIMAL(12, 2),
    reduce_reason VARCHAR(255),
    KEY idx_order_reduct_detail_order_no (order_no)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS ios_pay_certificate (
    id             BIGINT PRIMARY KEY,
    uid            VARCHAR(64),
    receipt        MEDIUMTEXT,
    verify_state   VARCHAR(16),
    order_no       VARCHAR(64),
    transaction_id VARCHAR(128),
    order_status   VARCHAR(16),
    pay_time       DATETIME(3),
    KEY idx_ios_pay_certificate_order_no (order_no)
) DEFAULT CHARSET = utf8mb4;
