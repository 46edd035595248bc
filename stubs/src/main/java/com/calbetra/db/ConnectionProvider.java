// Stand-in for the host's database: connections to an in-memory H2 database that holds the ANSATZ schema shipped in ansatz.sql.
package com.calbetra.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionProvider {
    private final String url;
    /** Keeps the in-memory database open between connections. */
    private final Connection keepAlive;

    public ConnectionProvider(String name) throws SQLException {
        url = "jdbc:h2:mem:" + name + ";MODE=LEGACY;NON_KEYWORDS=END";
        keepAlive = DriverManager.getConnection(url);
        try (InputStream schema = getClass().getResourceAsStream("/ansatz.sql"); Statement statement = keepAlive.createStatement()) {
            for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        } catch (IOException e) {
            throw new SQLException("cannot read ansatz.sql", e);
        }
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url);
    }

    public void close() throws SQLException {
        keepAlive.close();
    }
}
