// Stand-in for the host's database: connections to an in-memory H2 database that holds the ANSATZ schema shipped in ansatz.sql.
package com.calbetra.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionProvider {
    private final String url;
    /** Keeps the in-memory database open between connections. */
    private final Connection keepAlive;

    /** Opens the in-memory database of that name and creates the ANSATZ schema in it; the rows are the caller's. */
    public ConnectionProvider(String name) throws SQLException {
        url = "jdbc:h2:mem:" + name + ";NON_KEYWORDS=END";
        keepAlive = DriverManager.getConnection(url);
        try (Statement statement = keepAlive.createStatement()) {
            statement.execute("RUNSCRIPT FROM 'classpath:/ansatz.sql'");
        }
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url);
    }

    /** Closes the database; its tables and rows are gone. */
    public void close() throws SQLException {
        keepAlive.close();
    }
}
