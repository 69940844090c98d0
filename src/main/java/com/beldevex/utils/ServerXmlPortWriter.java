package com.beldevex.utils;

public class ServerXmlPortWriter {
}
