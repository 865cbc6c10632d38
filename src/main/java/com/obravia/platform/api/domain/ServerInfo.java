/*
 * Address, port and ServerType code of one server. Its toString lists the three fields in that
 * order.
 */
package com.obravia.platform.api.domain;

public class ServerInfo
{
    public int serverType;
    public String serverAddress;
    public int serverPort;

    @Override
    public String toString()
    {
        return "ServerInfo ["
                + ("serverType=" + serverType + ", ")
                + ("serverAddress=" + serverAddress + ", ")
                + ("serverPort=" + serverPort)
                + "]";
    }
}
