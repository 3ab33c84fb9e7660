#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it when it is not running, and creates a database
# (default usiflow) from src/main/resources/db/usiflow.sql when it does not exist yet.
# With --fresh the database is dropped and made again (the test command does so for usiflow_test).
set -e
cd "$(dirname "$0")"
fresh=0
[ "${1:-}" = "--fresh" ] && { fresh=1; shift; }
db=${1:-usiflow}
conf=/etc/mysql/mariadb.conf.d/99-usiflow.cnf
if [ ! -f "$conf" ]; then
  mkdir -p "$(dirname "$conf")"
  printf '[mysqld]\nlower_case_table_names=1\ncharacter-set-server=utf8mb4\n' > "$conf"
fi
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start || (mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld && (mysqld_safe >/dev/null 2>&1 &))
  for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE USER IF NOT EXISTS 'usiflow'@'localhost' IDENTIFIED BY 'usiflow';
  CREATE USER IF NOT EXISTS 'usiflow'@'%' IDENTIFIED BY 'usiflow';
  GRANT ALL PRIVILEGES ON \`usiflow%\`.* TO 'usiflow'@'localhost';
  GRANT ALL PRIVILEGES ON \`usiflow%\`.* TO 'usiflow'@'%';"
[ $fresh = 1 ] && mariadb -e "DROP DATABASE IF EXISTS \`$db\`"
if [ -z "$(mariadb -N -e "SHOW DATABASES LIKE '$db'")" ]; then
  mariadb -e "CREATE DATABASE \`$db\` DEFAULT CHARACTER SET utf8mb4"
  mariadb --default-character-set=utf8mb4 "$db" < src/main/resources/db/usiflow.sql
fi
