-- PIX database schema, created when the service starts if it is absent.
CREATE TABLE IF NOT EXISTS demographic_info (
  empiId VARCHAR(32) PRIMARY KEY,
  name VARCHAR, namePyCode VARCHAR, sex VARCHAR, birthday TIMESTAMP, bloodType VARCHAR, rhBlood VARCHAR,
  nation VARCHAR, nationality VARCHAR, education VARCHAR, maritalStatus VARCHAR, email VARCHAR,
  homePlace VARCHAR, registeredPermanent VARCHAR, work VARCHAR, workPlace VARCHAR, startWorkDate TIMESTAMP,
  insurance VARCHAR, insuranceType VARCHAR, idCard VARCHAR, cardNo VARCHAR, address VARCHAR, zipCode VARCHAR,
  phoneNumber VARCHAR, mobileNumber VARCHAR, photo VARCHAR, contact VARCHAR, contactPhone VARCHAR,
  -- 0 normal, 1 invalid (written off or merged away)
  status VARCHAR(2),
  createTime TIMESTAMP, createUnit VARCHAR, createUser VARCHAR,
  lastModifyTime TIMESTAMP, lastModifyUnit VARCHAR, lastModifyUser VARCHAR
);
CREATE INDEX IF NOT EXISTS demographic_info_idcard ON demographic_info(idCard);
CREATE INDEX IF NOT EXISTS demographic_info_cardno ON demographic_info(cardNo);

CREATE TABLE IF NOT EXISTS local_info (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), sourceId VARCHAR, localId VARCHAR,
  createTime TIMESTAMP, modifyTime TIMESTAMP
);
CREATE INDEX IF NOT EXISTS local_info_local ON local_info(sourceId, localId);
CREATE INDEX IF NOT EXISTS local_info_empi ON local_info(empiId);

CREATE TABLE IF NOT EXISTS card_info (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), cardType VARCHAR, cardNo VARCHAR, cardCode VARCHAR,
  -- 0 locked, 1 normal, 2 written off
  status VARCHAR(2),
  createTime TIMESTAMP, createUnit VARCHAR, createUser VARCHAR, validTime TIMESTAMP
);
CREATE INDEX IF NOT EXISTS card_info_no ON card_info(cardNo, cardType);
CREATE INDEX IF NOT EXISTS card_info_empi ON card_info(empiId);

CREATE TABLE IF NOT EXISTS certificate (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), certificateType VARCHAR, certificateNo VARCHAR
);
CREATE INDEX IF NOT EXISTS certificate_no ON certificate(certificateNo, certificateType);
CREATE INDEX IF NOT EXISTS certificate_empi ON certificate(empiId);

CREATE TABLE IF NOT EXISTS address_info (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), addressType VARCHAR, address VARCHAR, postalCode VARCHAR,
  region VARCHAR
);
CREATE INDEX IF NOT EXISTS address_info_empi ON address_info(empiId);

CREATE TABLE IF NOT EXISTS telephone_info (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), phoneType VARCHAR, phoneNo VARCHAR
);
CREATE INDEX IF NOT EXISTS telephone_info_empi ON telephone_info(empiId);

CREATE TABLE IF NOT EXISTS extension (
  id VARCHAR(32) PRIMARY KEY, empiId VARCHAR(32), propName VARCHAR, propValue VARCHAR
);
CREATE INDEX IF NOT EXISTS extension_empi ON extension(empiId);
